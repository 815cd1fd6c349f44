/*
 * Wraps a File as a resource by passing it to SimpleResource.
 */
package app.core;

import java.io.File;

public class FileModel extends SimpleResource<File> {
    public FileModel(File file) {
        super(file);
    }
}
