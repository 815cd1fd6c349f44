package de.daldazo.avacar.ui.trips;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.File;

import app.core.AppLogger;

public class TemporalExportFilesCleaner extends BroadcastReceiver {

  /**
   * Log tag constant for this class
   */
  private static final String logTag = TemporalExportFilesCleaner.class.getSimpleName();

  /**
   * onReceive broadcast method
   * which deletes the temporary export file
   * @param pContext the context
   * @param pIntent intent carrying the path of the temporary file
   */
  @Override
  public void onReceive(Context pContext, Intent pIntent) {
    if(pIntent != null && pIntent.getStringExtra("Temp_File_Path") != null
    ) {
      String filePath = pIntent.getStringExtra("Temp_File_Path");
      AppLogger.log(logTag, "File with path: " + filePath + " will be received");
      File tempFile = new File(filePath);
      if(tempFile.exists()) {
        AppLogger.log(logTag, "File to be deleted has: " + tempFile.length() / 1024 + " kB");
        tempFile.delete();
      } else {
        AppLogger.log(logTag, "File does not exist, do nothing");
      }
    } else {
      AppLogger.log(logTag, "There was no information about temporal file provided");
    }
  }
}
