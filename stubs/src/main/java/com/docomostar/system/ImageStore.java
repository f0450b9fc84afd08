/* Stand-in for the phone runtime: the picture store, the image files under the folder of setting sog.pictures. */
package com.docomostar.system;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import com.docomostar.media.EncodedImage;
import com.docomostar.media.MediaImage;
import com.docomostar.ui.ImageEncoder;
import com.ixvano.ui.Image;

/*
 * Folders are the store's folder and the folders under it, pictures the image files in them; both
 * are numbered 1 and up in sorted path order, so ids stay while the files stay. The user chooses in
 * the window; headless, the settings sog.pictures.folder and sog.pictures.picture (a path, may be
 * relative to the store) name the choice.
 */
public class ImageStore {
    private final byte[] data;
    private final int id;

    private ImageStore(byte[] data, int id) {
        this.data = data;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    static File root() {
        return new File(System.getProperty("sog.pictures", "pictures")).getAbsoluteFile();
    }

    static List list(boolean dirs) throws StoreException {
        List out = new ArrayList();
        try {
            walk(root().getCanonicalFile(), dirs, out);
        } catch (IOException e) {
            throw new StoreException(e.getMessage());
        }
        return out;
    }

    private static void walk(File f, boolean dirs, List out) {
        File[] files = f.listFiles();
        if (files == null) {
            if (!dirs && f.getName().toLowerCase().matches(".*\\.(jpe?g|gif|png|bmp)")) {
                out.add(f);
            }
            return;
        }
        if (dirs) {
            out.add(f);
        }
        Arrays.sort(files);
        for (int i = 0; i < files.length; i++) {
            walk(files[i], dirs, out);
        }
    }

    private static File get(List l, int id) throws StoreException {
        if (id < 1 || id > l.size()) {
            throw new StoreException("no entry " + id);
        }
        return (File) l.get(id - 1);
    }

    static int choose(final boolean dir) throws StoreException {
        final File[] f = new File[1];
        if (GraphicsEnvironment.isHeadless()) {
            String s = System.getProperty(dir ? "sog.pictures.folder" : "sog.pictures.picture");
            f[0] = s == null ? null : new File(s).isAbsolute() ? new File(s) : new File(root(), s);
        } else {
            try {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        JFileChooser c = new JFileChooser(root());
                        c.setFileSelectionMode(dir ? JFileChooser.DIRECTORIES_ONLY : JFileChooser.FILES_ONLY);
                        if (c.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
                            f[0] = c.getSelectedFile();
                        }
                    }
                });
            } catch (Exception e) {
                throw new StoreException(e.toString());
            }
        }
        if (f[0] == null) {
            throw new StoreException("nothing chosen");
        }
        try {
            int i = list(dir).indexOf(f[0].getCanonicalFile());
            if (i < 0) {
                throw new StoreException("not in the picture store: " + f[0]);
            }
            return i + 1;
        } catch (IOException e) {
            throw new StoreException(e.getMessage());
        }
    }

    public static int[] getEntryIds(int folderId) throws StoreException {
        File dir = get(list(true), folderId);
        List pictures = list(false);
        int[] ids = new int[pictures.size()];
        int n = 0;
        for (int i = 0; i < pictures.size(); i++) {
            if (((File) pictures.get(i)).getParentFile().equals(dir)) {
                ids[n++] = i + 1;
            }
        }
        return Arrays.copyOf(ids, n);
    }

    public static ImageStore getEntry(int id) throws StoreException {
        try {
            return new ImageStore(Files.readAllBytes(get(list(false), id).toPath()), id);
        } catch (IOException e) {
            throw new StoreException(e.getMessage());
        }
    }

    public static ImageStore selectEntry() throws StoreException {
        return getEntry(choose(false));
    }

    /** Saved as a JPEG named to sort after the other files of the store's folder. */
    public static int addEntry(MediaImage m) throws StoreException {
        Image img = m.getImage();
        try {
            File f = new File(root().getCanonicalFile(), "~" + System.currentTimeMillis() + ".jpg");
            Files.write(f.toPath(), ImageEncoder.getEncoder("JPEG").encode(img, 0, 0, img.getWidth(), img.getHeight()).getData());
            return list(false).indexOf(f) + 1;
        } catch (IOException e) {
            throw new StoreException(e.getMessage());
        }
    }

    public MediaImage getImage() {
        return new EncodedImage(data).getImage();
    }
}
