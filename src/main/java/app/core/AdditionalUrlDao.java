/*
 * Stores attachment rows in the additional_url table; the shared instance comes from the database
 * and subclasses supply the queries. Deleting a row first removes the image file named by the
 * attachment, and deleteByType sends each row of a category through that same delete.
 * getExtraForBackup builds a backup tag from the category code and the date for two categories.
 */
package app.core;

import de.daldazo.avacar.model.car.Attachment;
import de.daldazo.avacar.persistence.AvaCarDatabase;

import java.io.File;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;

/** additional_url db */
public abstract class AdditionalUrlDao extends BaseDao<Attachment> {

   /**
    * Shared instance comes from the AvaCarDatabase singleton through getAdditionalUrlDao().
    */
   public static AdditionalUrlDao getInstance() {
      return AvaCarDatabase.getInstance().getAdditionalUrlDao();
   }

   @Override
   protected boolean supportsServerId() {
      return true;
   }

   @Override
   protected String getTableName() {
      return "additional_url";
   }

   @Override
   public int delete(Attachment attachment) {
      // The file is removed only when the attachment has a non-blank file name; the row delete
      // below still runs either way.
      if(attachment != null && StringUtils.hasText((CharSequence)attachment.getFileName())) {
         File file = new File(attachment.getFileName());
         PhotoFiles.deleteImageFile(file);
      }

      return super.delete(attachment);
   }

   public void deleteByType(Attachment.Category category) {
      List<Attachment> attachments = this.findByType(category);

      Iterator<Attachment> iterator;
      // The loop's update clause does the work: each row goes through this.delete, so each image
      // file is removed with its row.
      for(iterator = attachments.iterator(); iterator.hasNext(); this.delete(iterator.next())) {
         ;
      }

   }

   public abstract void clearAll();

   public abstract List<Attachment> findAllByType(Attachment.Category category, long value);

   /** The name the appointment history uses for the same read. */
   public List<Attachment> getAttachments(Attachment.Category category, long value) {
      return findAllByType(category, value);
   }

   public abstract Attachment findById(long id);

   public abstract List<Attachment> findByType(Attachment.Category category);

   public abstract List<Attachment> getAll();

   @Override
   public String getExtraForBackup(Attachment row) {
      // For SERVICE_AND_DATE or TRIP_NOTES the result is the category code, an underscore, then
      // the date as String.valueOf prints it.
      String extra = String.valueOf(row.getDate());
      Object[] args;
      switch(row.getCategory()) {
      case SERVICE_AND_DATE:
         args = new Object[2];
         args[0] = Attachment.Category.SERVICE_AND_DATE.getCode();
         args[1] = extra;
         extra = MessageFormat.format("{0}_{1}", args);
         break;
      case TRIP_NOTES:
         args = new Object[2];
         args[0] = Attachment.Category.TRIP_NOTES.getCode();
         args[1] = extra;
         extra = MessageFormat.format("{0}_{1}", args);
         break;
      // Every other category gets an empty tag.
      default:
         extra = "";
      }

      return extra;
   }
}
