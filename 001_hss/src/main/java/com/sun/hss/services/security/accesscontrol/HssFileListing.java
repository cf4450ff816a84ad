package com.sun.hss.services.security.accesscontrol;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the files under a directory, such as the policy directory.
 */
public class HssFileListing {

    /**
     * The files under the directory and its subdirectories, sorted, with their full paths.
     *
     * @exception FileNotFoundException if the directory does not exist
     */
    public static List getFileListing(File theDirectory) throws FileNotFoundException {
        File[] entries = theDirectory.listFiles();
        if (entries == null) {
            throw new FileNotFoundException(theDirectory.getPath());
        }
        Arrays.sort(entries);
        List result = new ArrayList();
        for (File entry : entries) {
            if (entry.isDirectory()) {
                result.addAll(getFileListing(entry));
            } else {
                result.add(entry.getAbsoluteFile());
            }
        }
        return result;
    }
}
