/*
 * Stand-in for the Google Drive API: no Google server is reached. The signed-in account's Drive is
 * a folder of this app (files/drive/<account>), one file a Drive file, named by its id.
 */
package com.google.api.services.drive;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.AbstractInputStreamContent;
import com.google.api.client.http.HttpRequestFactory;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.services.drive.model.File;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

public class Drive {
    private final java.io.File folder;
    private final HttpRequestFactory requestFactory;

    private Drive(java.io.File folder, HttpRequestFactory requestFactory) {
        this.folder = folder;
        this.requestFactory = requestFactory;
    }

    public HttpRequestFactory getRequestFactory() {
        return requestFactory;
    }

    public Files files() {
        return new Files();
    }

    public static class Builder {
        private final HttpTransport transport;
        private final GoogleAccountCredential credential;

        public Builder(HttpTransport transport, JsonFactory jsonFactory, HttpRequestInitializer initializer) {
            this.transport = transport;
            // Any initializer but a GoogleAccountCredential throws ClassCastException here, where
            // the real builder accepts any.
            this.credential = (GoogleAccountCredential) initializer;
        }

        public Builder setApplicationName(String applicationName) {
            return this;
        }

        public Drive build() {
            java.io.File folder = new java.io.File(credential.getContext().getFilesDir(),
                    "drive/" + credential.getSelectedAccount().name);
            folder.mkdirs();
            return new Drive(folder, transport.createRequestFactory(credential));
        }
    }

    public class Files {
        public Create create(File metadata) {
            return new Create(metadata);
        }

        public Update update(String fileId, File metadata, AbstractInputStreamContent content) {
            return new Update(fileId, metadata, content);
        }
    }

    public class Create {
        private final File metadata;

        Create(File metadata) {
            this.metadata = metadata;
        }

        public File execute() throws IOException {
            // The id is a random UUID made locally and the file starts empty, where real Drive
            // assigns the id itself.
            String id = UUID.randomUUID().toString();
            if (!new java.io.File(folder, id).createNewFile()) {
                throw new IOException("Could not create " + id);
            }
            return new File().setId(id).setName(metadata.getName()).setMimeType(metadata.getMimeType());
        }
    }

    public class Update {
        private final String fileId;
        private final File metadata;
        private final AbstractInputStreamContent content;

        Update(String fileId, File metadata, AbstractInputStreamContent content) {
            this.fileId = fileId;
            this.metadata = metadata;
            this.content = content;
        }

        public File execute() throws IOException {
            java.io.File target = new java.io.File(folder, fileId);
            // An unknown id throws FileNotFoundException, where the real API answers with a 404
            // error.
            if (!target.exists()) {
                throw new FileNotFoundException("No Drive file " + fileId);
            }
            try (OutputStream out = new FileOutputStream(target)) {
                content.writeTo(out);
            }
            // Only the content is kept; a new name is echoed back but not stored, unlike Drive.
            return new File().setId(fileId).setName(metadata.getName()).setMimeType(content.getType());
        }
    }
}
