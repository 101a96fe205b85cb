/*
 * Captures one upload's file, form field name, URL and parameters so the upload can be run as a
 * Runnable; run passes them unchanged to FileUploader.doUpload.
 */
package com.lanmelin.upairs.utils;

import java.io.File;
import java.util.Map;

class UploadRunnable implements Runnable {
    final FileUploader uploader;
    private final File file;
    private final String fieldName;
    private final String url;
    private final Map params;

    UploadRunnable(FileUploader fileUploader, File file,
            String fieldName, String url, Map params) {
        uploader = fileUploader;
        this.file = file;
        this.fieldName = fieldName;
        this.url = url;
        this.params = params;
    }

    @Override
    public void run() {
        uploader.doUpload(this.file, this.fieldName, this.url, this.params);
    }
}
