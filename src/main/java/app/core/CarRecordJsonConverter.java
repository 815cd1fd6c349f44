/*
 * Converts Attachments to and from JSON. Serializing one row writes only its created time as
 * "timestamp". Parsing a JSON array yields Attachments with a remote id and created time. List
 * serialization and single-object parsing return null.
 */
package app.core;

import de.daldazo.avacar.model.car.Attachment;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarRecordJsonConverter extends ModelSerializer<Attachment> {

   private static final String TAG = "VKS2qPQIdO";


   /**
    * @return null
    */
   @Override
   protected String serializeListImpl(List<Attachment> list) {
      return null;
   }

   @Override
   protected String serializeImpl(Attachment row) {
      JSONObject json = new JSONObject();

      // On a JSONException the error is logged and the object built so far is still returned.
      try {
         json.put("timestamp", row.getCreatedTime());
      } catch (JSONException e) {
         AppLogger.error(TAG, "Error in json", e);
      }

      return json.toString();
   }

   /**
    * @return null
    */
   @Override
   protected Attachment parseObject(String json) {
      return null;
   }

   /**
    * @return the {@link Attachment} list parsed from json
    */
   @Override
   protected List<Attachment> parseList(String json) {
      List<Attachment> list = new LinkedList<>();
      Attachment attachment;
      try {
         JSONArray array = new JSONArray(json);

         for (int i = 0; i < array.length(); ++i) {
            attachment = new Attachment();
            JSONObject item = array.getJSONObject(i);
            attachment.setRemoteId(item.optLong("id", -1L));
            // An "id" of -1 is read as missing and "imageId" is used instead, so an item whose
            // real id is -1 also falls back. getLong throws when "imageId" is absent.
            if (attachment.getRemoteId() == -1L) {
               attachment.setRemoteId(item.getLong("imageId"));
            }

            // An absent or null timestamp is skipped, leaving the Attachment's default created
            // time.
            if (!item.isNull("timestamp")) {
               attachment.setCreatedTime(item.getLong("timestamp"));
            }

            list.add(attachment);
         }
      } catch (JSONException e) {
         AppLogger.error(e);
      }

      return list;
   }
}
