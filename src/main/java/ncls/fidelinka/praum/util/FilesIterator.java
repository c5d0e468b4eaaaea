/*
 * Walks a directory tree and yields each non-directory entry under the root, one at a time. The
 * constructor lists the root and prefetches the first entry, and each next call returns that
 * entry, then calls setNextFile to find the following one. Subdirectories go into a first-in
 * first-out queue and are listed only once the current listing is used up, so root entries come
 * before deeper ones.
 */
package ncls.fidelinka.praum.util;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class FilesIterator implements Iterator<File> {

    private final File          rootDirectory;

    private final List<File>    queue;

    /**
     * Listing being scanned; currentFile indexes it, and -1 there means nothing is left.
     */
    private File[]              files;

    private int                 currentFile;

    public FilesIterator(File a_rootDirectory) {
        super();
        if(a_rootDirectory == null) {
            throw new NullPointerException();
        }
        if(!a_rootDirectory.isDirectory()) {
            throw new IllegalArgumentException("rootDirectory is not a directory: " + a_rootDirectory.getPath());
        }
        rootDirectory = a_rootDirectory;
        queue = new LinkedList<>();
        files = null;
        setNextFile();
    }

    public File getRootDirectory() {
        return rootDirectory;
    }

    @Override
    public boolean hasNext() {
        if(currentFile >= 0) {
            return true;
        }
        return false;
    }

    @Override
    public File next() {
        if(currentFile < 0) {
            throw new IllegalStateException("No more file.");
        }
        File file = files[currentFile];
        setNextFile();
        return file;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    /**
     * If a queued directory cannot be listed, files is kept and currentFile stays past its end, so
     * the next pass pops another queued directory.
     */
    private void setNextFile() {
        if(files == null) {
            files = rootDirectory.listFiles();
            if(files == null) {
                // The root directory could not be listed
                files = new File[0];
            }
            currentFile = -1;
        }
        while(true) {
            currentFile++;
            if(currentFile < files.length) {
                if(files[currentFile].isDirectory()) {
                    queue.add(files[currentFile]);
                } else {
                    break;
                }
            } else {
                if(queue.size() <= 0) {
                    currentFile = -1;
                    break;
                }
                File[] filesTmp = queue.remove(0).listFiles();
                if(filesTmp != null) {
                    files = filesTmp;
                    currentFile = -1;
                }
            }
        }
    }

}
