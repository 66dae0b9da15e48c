// Stand-in for the web-app engine's file helper (io.dcloud, not rebuilt here): deletes and copies file trees.
package io.dcloud.common.adapter.io;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class FileUtil {
    public static void delete(String path) throws IOException {
        if (!deleteTree(new File(path))) {
            throw new IOException("cannot delete " + path);
        }
    }

    public static void delete(Object path) {
        deleteTree(new File(String.valueOf(path)));
    }

    static boolean deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        return file.delete() || !file.exists();
    }

    public static void copy(String from, String to) {
        File source = new File(from);
        File target = new File(to);
        try {
            if (source.isDirectory()) {
                target.mkdirs();
                for (String name : source.list()) {
                    copy(new File(source, name).getPath(), new File(target, name).getPath());
                }
            } else {
                target.getParentFile().mkdirs();
                Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
