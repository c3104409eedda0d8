/*
 * Stand-in for App Center's ErrorAttachmentLog: one file attached to a crash report.
 */
package com.microsoft.appcenter.crashes.ingestion.models;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class ErrorAttachmentLog {
    public static final Charset CHARSET = StandardCharsets.UTF_8;

    private byte[] data;
    private String fileName;

    /**
     * Drops contentType here; App Center's keeps it as the content type.
     */
    public static ErrorAttachmentLog attachmentWithBinary(byte[] data, String fileName, String contentType) {
        ErrorAttachmentLog log = new ErrorAttachmentLog();
        log.data = data;
        log.fileName = fileName;
        return log;
    }

    public byte[] getData() {
        return data;
    }

    public String getFileName() {
        return fileName;
    }
}
