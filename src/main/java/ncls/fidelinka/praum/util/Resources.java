/*
 * Loads class-path resources under a fixed root through the class loader of the runtime class.
 * Names are appended to the root: cursors are read from its "cursors/" folder, images and icons
 * from "images/". When a resource is absent or reading it throws, the image loaders log a warning
 * through PraumUtil and return null, so callers must check the result.
 */
package ncls.fidelinka.praum.util;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public class Resources {

    protected final String      rootDir;

    protected final ClassLoader classLoader;

    public Resources(String a_rootDir) {
        super();
        // The root always ends with a slash, so "a/b" becomes "a/b/" and names can be appended
        // directly.
        rootDir = a_rootDir.endsWith("/") ? a_rootDir : a_rootDir + "/";
        classLoader = getClass().getClassLoader();
    }

    public String getPath() {
        return rootDir;
    }

    public URL getResource(String a_name) {
        // The name is taken relative to the root, so "x.png" is looked up as rootDir + "x.png".
        return classLoader.getResource(rootDir + a_name);
    }

    public InputStream getResourceAsStream(String a_name) {
        return classLoader.getResourceAsStream(rootDir + a_name);
    }

    public Cursor getCursor(String a_imageName, int a_xHotSpot, int a_yHotSpot, String a_name) {
        if(a_imageName == null) {
            throw new NullPointerException("imageName");
        }
        String path = rootDir + "cursors/" + a_imageName;
        URL url = classLoader.getResource(path);
        Exception ex = null;
        if(url != null) {
            try {
                // The hot spot is the pixel of the image that marks the pointer position.
                Cursor cursor = Toolkit.getDefaultToolkit().createCustomCursor(ImageIO.read(url), new Point(a_xHotSpot, a_yHotSpot), a_name);
                if(cursor != null) {
                    return cursor;
                }
            } catch(Exception exTmp) {
                ex = exTmp;
            }
        }
        // Reached when the URL is missing, when creation throws, or when it returns null; only the
        // throwing case carries a cause.
        PraumUtil.logWarning("Cursor not found: " + path, ex);
        return null;
    }

    public Image getImage(String a_imageName) {
        if(a_imageName == null) {
            throw new NullPointerException("imageName");
        }
        String path = rootDir + "images/" + a_imageName;
        URL url = classLoader.getResource(path);
        Exception ex = null;
        if(url != null) {
            try {
                // ImageIO.read returns null when no installed reader can decode the file, which
                // falls through to the warning.
                Image image = ImageIO.read(url);
                if(image != null) {
                    return image;
                }
            } catch(Exception exTmp) {
                ex = exTmp;
            }
        }
        PraumUtil.logWarning("Image not found: " + path, ex);
        return null;
    }

    public Icon getIcon(String a_imageName) {
        if(a_imageName == null) {
            throw new NullPointerException("imageName");
        }
        String path = rootDir + "images/" + a_imageName;
        URL url = classLoader.getResource(path);
        Exception ex = null;
        if(url != null) {
            try {
                ImageIcon icon = new ImageIcon(url);
                if(icon != null) {
                    return icon;
                }
            } catch(Exception exTmp) {
                ex = exTmp;
            }
        }
        PraumUtil.logWarning("Icon not found: " + path, ex);
        return null;
    }

}
