/*
 * Holds the metadata of one attached file: its name, file type, description, category and date,
 * plus a creation time, a local id and a remote id. Accessors are its only behaviour and none of
 * them checks values, so fields stay null or zero until set. The local id lives in attachmentId
 * and is read and written through getId and setId, which override interface methods. remoteId
 * starts at -1 and changes only through setRemoteId.
 */
package de.daldazo.avacar.model.car;

import java.io.Serializable;

import app.core.HasId;
import de.daldazo.avacar.persistence.IdentifiableEntity;

/**
 * Stores attached files
 */
public class Attachment implements Serializable, IdentifiableEntity, HasId {
    /**
     * Each constant carries a fixed short code that getCode returns. For example, TRIP_NOTES gives
     * "TRIPNOTES", and SERVICE_AND_DATE gives "SAD".
     */
    public enum Category {
        SERVICE_AND_DATE("SAD"), TRIP_NOTES("TRIPNOTES");

        String shortName;

        Category(String shortName) {
            this.shortName = shortName;
        }

        public String getCode() {
            return shortName;
        }
    }

    public enum FileType {

        /** Image file */
        IMG,
        /** PDF file */
        PDF
    }

    private long attachmentId;

    /** the file name */
    private String fileName;
    /** the file type */
    private FileType fileType;
    /** the description of the file */
    private String description;
    /** the category it belongs to */
    private Category category;
    /** the date of the attached file */
    private long date;
    private long createdTime;
    /**
     * Stays -1 until setRemoteId is called, so a value of -1 shows that no remote id was ever
     * assigned to this instance.
     */
    private long remoteId = -1;

    public long getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public void setRemoteId(long remoteId) {
        this.remoteId = remoteId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public long getRemoteId() {
        return remoteId;
    }

    @Override
    public void setId(long id) {
        this.attachmentId = id;
    }

    public void setFileType(FileType fileType) {
        this.fileType = fileType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    @Override
    public long getId() {
        return attachmentId;
    }

    public FileType getFileType() {
        return fileType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public Category getCategory() {
        return category;
    }


}
