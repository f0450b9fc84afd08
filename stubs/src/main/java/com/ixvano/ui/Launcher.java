/* Stand-in for the phone runtime: program start, window, keys and test hooks. */
package com.ixvano.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import com.docomostar.device.location.AccelerationSensor;
import com.docomostar.opt.ui.TouchDevice;

public class Launcher {
    /*
     * Window keys -> phone key codes:
     *   '0'..'9' -> 0..9, '*' -> 10, '#' -> 11,
     *   Left -> 16, Up -> 17, Right -> 18, Down -> 19, Enter -> 20,
     *   F1 -> 21, F2 -> 22, F3 -> 12, F4 -> 13.
     * '*' and '#' are matched by key character, the rest by virtual key code.
     * Mouse on the screen: a press and its release are a touch (events 67 and 68) at that point;
     * a drag with Shift held or with the right button makes acceleration readings instead.
     */
    private static final int[][] KEYS = {
        { KeyEvent.VK_0, 0 }, { KeyEvent.VK_1, 1 }, { KeyEvent.VK_2, 2 }, { KeyEvent.VK_3, 3 },
        { KeyEvent.VK_4, 4 }, { KeyEvent.VK_5, 5 }, { KeyEvent.VK_6, 6 }, { KeyEvent.VK_7, 7 },
        { KeyEvent.VK_8, 8 }, { KeyEvent.VK_9, 9 },
        { KeyEvent.VK_LEFT, 16 }, { KeyEvent.VK_UP, 17 }, { KeyEvent.VK_RIGHT, 18 }, { KeyEvent.VK_DOWN, 19 },
        { KeyEvent.VK_ENTER, 20 }, { KeyEvent.VK_F1, 21 }, { KeyEvent.VK_F2, 22 },
        { KeyEvent.VK_F3, 12 }, { KeyEvent.VK_F4, 13 },
    };

    static JFrame frame;
    static String title;
    static JPanel screenPanel;
    static JLabel[] labelViews;
    static String[] labels = new String[4];
    static volatile int keypad;
    static boolean terminated;
    static volatile boolean imeOpen;
    static volatile int imeMode = 1, imeMax = Integer.MAX_VALUE;

    public static void main(String[] args) throws Exception {
        final String className = args[0];
        if (!GraphicsEnvironment.isHeadless()) {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    openWindow(className);
                }
            });
        }
        start(className);
    }

    static void openWindow(String title) {
        Launcher.title = title;
        frame = new JFrame(title);
        frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        screenPanel = new JPanel() {
            protected void paintComponent(java.awt.Graphics g) {
                synchronized (Graphics.LOCK) {
                    g.drawImage(Graphics.shown, 0, 0, 480, 640, null);
                }
            }
        };
        screenPanel.setPreferredSize(new Dimension(480, 640));
        MouseAdapter mouse = new MouseAdapter() {
            int fromX, fromY;
            boolean swing;

            public void mousePressed(MouseEvent e) {
                swing = e.isShiftDown() || SwingUtilities.isRightMouseButton(e);
                fromX = e.getX();
                fromY = e.getY();
                if (!swing) {
                    touchEvent(67, e.getX(), e.getY());
                }
            }

            /** The reading is the drag's way from where it began, times 20 (x right, y down): a quick drag is a swing. */
            public void mouseDragged(MouseEvent e) {
                if (swing) {
                    accelerate((e.getX() - fromX) * 20, (e.getY() - fromY) * 20, 0);
                }
            }

            public void mouseReleased(MouseEvent e) {
                if (swing) {
                    accelerate(0, 0, 0);
                } else {
                    touchEvent(68, e.getX(), e.getY());
                }
            }
        };
        screenPanel.addMouseListener(mouse);
        screenPanel.addMouseMotionListener(mouse);
        JPanel strip = new JPanel(new GridLayout(1, 4));
        labelViews = new JLabel[4];
        for (int i = 0; i < 4; i++) {
            labelViews[i] = new JLabel(labels[i] == null || labels[i].length() == 0 ? " " : labels[i], SwingConstants.CENTER);
            strip.add(labelViews[i]);
        }
        frame.getContentPane().add(screenPanel, BorderLayout.CENTER);
        frame.getContentPane().add(strip, BorderLayout.SOUTH);
        frame.setFocusTraversalKeysEnabled(false);
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(new KeyEventDispatcher() {
            public boolean dispatchKeyEvent(KeyEvent e) {
                // Keys typed in a dialog of the stand-in (a file chooser) are not the phone's.
                int k = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow() == frame ? keyCode(e) : -1;
                if (k >= 0 && e.getID() == KeyEvent.KEY_PRESSED) {
                    down(k);
                } else if (k >= 0 && e.getID() == KeyEvent.KEY_RELEASED) {
                    up(k);
                }
                return false;
            }
        });
        frame.pack();
        frame.setResizable(false);
        frame.setVisible(true);
    }

    static int keyCode(KeyEvent e) {
        if (e.getKeyChar() == '*') {
            return 10;
        }
        if (e.getKeyChar() == '#') {
            return 11;
        }
        for (int i = 0; i < KEYS.length; i++) {
            if (KEYS[i][0] == e.getKeyCode()) {
                return KEYS[i][1];
            }
        }
        return -1;
    }

    static void repaintScreen() {
        if (screenPanel != null) {
            screenPanel.repaint();
        }
    }

    static void setSoftLabel(final int index, final String label) {
        labels[index] = label;
        if (labelViews != null) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    labelViews[index].setText(label == null || label.length() == 0 ? " " : label);
                }
            });
        }
    }

    static void openIme(final String text, int mode, int maxLength) {
        imeOpen = true;
        imeMode = mode;
        imeMax = maxLength;
        if (frame == null) {
            return;
        }
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                String s = JOptionPane.showInputDialog(frame, "Input", text);
                imeOpen = false;
                Canvas c = Display.getCurrent();
                if (c == null) {
                    return;
                }
                if (s == null) {
                    c.processIMEEvent(1, null);
                } else {
                    c.processIMEEvent(0, fit(s));
                }
            }
        });
    }

    public static IApplication start(String className) {
        IApplication app;
        try {
            app = (IApplication) Class.forName(className).newInstance();
        } catch (Exception e) {
            throw new RuntimeException("cannot create " + className, e);
        }
        IApplication.current = app;
        terminated = false;
        synchronized (Graphics.LOCK) {
            Graphics.shownText.clear();
        }
        app.start();
        return app;
    }

    public static void press(int key) {
        down(key);
        up(key);
    }

    public static void down(int key) {
        synchronized (Launcher.class) {
            if (dialog != null) {
                if ((key == 16 || key == 18) && dialogChoice != 1) {
                    dialogChoice = 12 - dialogChoice;
                } else if (key == 20) {
                    dialogAnswer = dialogChoice;
                    Launcher.class.notifyAll();
                }
                return;
            }
        }
        keypad |= 1 << key;
        Canvas c = Display.getCurrent();
        if (c != null) {
            c.processEvent(0, key);
        }
    }

    public static void up(int key) {
        keypad &= ~(1 << key);
        Canvas c = Display.getCurrent();
        if (c != null) {
            c.processEvent(1, key);
        }
    }

    /** A touch on the panel, pressed and released, at x, y in the app's 480x640 units. */
    public static void touch(int x, int y) {
        touchEvent(67, x, y);
        touchEvent(68, x, y);
    }

    static void touchEvent(int type, int x, int y) {
        TouchDevice.touchAt(x, y);
        Canvas c = Display.getCurrent();
        if (c != null) {
            c.processEvent(type, 0);
        }
    }

    /** The acceleration sensor's reading from now on. */
    public static void accelerate(int x, int y, int z) {
        AccelerationSensor.reading(x, y, z);
    }

    /** A device's state (the vibrator's), shown after the app's name in the window title; null clears it. */
    public static void status(final String state) {
        if (frame != null) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    frame.setTitle(state == null ? title : title + " - " + state);
                }
            });
        }
    }

    public static void typeText(String text) {
        imeOpen = false;
        Canvas c = Display.getCurrent();
        if (c != null) {
            c.processIMEEvent(0, fit(text));
        }
    }

    /** What the phone's input gives back of s: in number mode (0) its digits only, at most the maximum length. */
    static String fit(String s) {
        if (imeMode == 0) {
            s = s.replaceAll("[^0-9]", "");
        }
        return s.length() > imeMax ? s.substring(0, imeMax) : s;
    }

    /** Whether the text input opened by Canvas.imeOn waits for typeText */
    public static boolean isImeOpen() {
        return imeOpen;
    }

    public static List screenText() {
        List l;
        synchronized (Graphics.LOCK) {
            l = new ArrayList(Graphics.shownText);
        }
        String[] d = dialog;
        if (d != null) {
            l.addAll(java.util.Arrays.asList(d));
        }
        return l;
    }

    static volatile String[] dialog;
    static int dialogChoice;
    static int dialogAnswer;

    /**
     * The phone's modal dialog: 1 OK, or 4 yes / 8 no. In the window a message box; headless its
     * title and text join screenText, left/right move between yes and no, select answers.
     */
    public static int dialog(final String title, final String text, final boolean yesNo) {
        if (frame != null) {
            final int[] r = { 1 };
            try {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        if (!yesNo) {
                            JOptionPane.showMessageDialog(frame, text, title, JOptionPane.PLAIN_MESSAGE);
                        } else if (JOptionPane.showConfirmDialog(frame, text, title, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                            r[0] = 4;
                        } else {
                            r[0] = 8;
                        }
                    }
                });
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            return r[0];
        }
        synchronized (Launcher.class) {
            dialogChoice = yesNo ? 4 : 1;
            dialogAnswer = 0;
            dialog = new String[] { title, text };
            try {
                while (dialogAnswer == 0) {
                    Launcher.class.wait();
                }
            } catch (InterruptedException e) {
                dialogAnswer = 2;
            }
            dialog = null;
            return dialogAnswer;
        }
    }

    public static BufferedImage screen() {
        BufferedImage copy = new BufferedImage(240, 320, BufferedImage.TYPE_INT_ARGB);
        synchronized (Graphics.LOCK) {
            copy.setData(Graphics.shown.getRaster());
        }
        return copy;
    }

    public static String[] softLabels() {
        return (String[]) labels.clone();
    }

    static final List asked = new ArrayList();
    static String code;

    /** What the app asked of the phone's browser, mailer, dialer, camera and code reader: logged, and kept for tests. */
    public static void ask(String what) {
        System.out.println("[phone] " + what);
        synchronized (asked) {
            asked.add(what);
        }
    }

    public static List asked() {
        synchronized (asked) {
            return new ArrayList(asked);
        }
    }

    /** The text the stand-in code reader reads next (null: nothing recognised). */
    public static void showCode(String text) {
        code = text;
    }

    public static String readCode() {
        return code;
    }

    /** Sends the phone's system event to the running standby app. */
    public static void systemEvent(int type, int arg) {
        if (IApplication.current instanceof MApplication) {
            ((MApplication) IApplication.current).processSystemEvent(type, arg);
        }
    }

    public static boolean isTerminated() {
        return terminated;
    }
}
