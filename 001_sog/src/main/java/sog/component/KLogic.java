package sog.component;

import sog.fw.AppManager;
import sog.fw.Event;

/**
 * A KLogic is used to execute logic as in the background
 * while showing the dialog synchronously. When the process
 * is finished the result is set as the dialog result.
 *
 */
public abstract class KLogic extends KDialog {
    /**
     * key for the result in session
     */
    public final static String RESULT_KEY = "KLOGIC_RESULT";

    /**
     * key for the last exception in session.
     * if the result is RESULT_FAIL, there may be a
     * exception that is a cause of failure.
     */
    public final static String LAST_ERROR_CAUSE = "KLOGIC_LAST_ERROR";

    /**
     * Result code that indicates the process is failed.
     */
    public final static int RESULT_FAIL = 0x7fffffff;

    /**
     * Result code that indicates the process is successful.
     */
    public final static int RESULT_SUCCESS = 0;

    /**
     * Result code that indicate base value for user defined
     * result code.
     */
    public final static int RESULT_USER = 100;

    /**
     * constructor
     * @param caption String caption string to display on top
     * @param text String message text
     */
    public KLogic(String caption, String text) {
        // The first KDialog argument and the null last argument are passed as shown; what they
        // select is defined in KDialog.
        super(1, 0, 0, caption, text, null);
    }

    /**
     * This function will be executed when the dialog gets focus.
     *
     * <dt><b>NOTE</b><dd>This function is called in the context of the
     * UI thread. Applications should avoid doing too much work
     * while executing here.
     * @return int result code, if the process is properly finished, return
     * RESULT_SUCCCESS, or RESULT_FAIL for the failure. In this case
     * the application must set a failure cause into session using
     * LAST_ERROR_CAUSE key. Or you can return a user defined result
     * code value.
     * @throws Exception This exception is stored in the session under
     * LAST_ERROR_CAUSE and the result becomes RESULT_FAIL
     */
    protected abstract int execute() throws Exception;

    /**
     * Private event id used to report the result back to this dialog once execute() has returned.
     */
    private static final int EVT_LOGIC_FINISH = 10001;

    /*
     * (non-Javadoc)
     * @see sog.component.KDialog#eventsEx(sog.fw.Event, sog.component.KComponent, java.lang.Object[])
     */
    public void eventsEx(Event evt, KComponent src, Object[] data) {
        // execute() runs on the event that gives the dialog focus, so it blocks the UI thread
        // until it returns.
        if(evt.evt == 1) {
            int ret = RESULT_FAIL;

            try {
                ret = execute();
            } catch(Exception ex) {
                AppManager.putSession(LAST_ERROR_CAUSE, ex);
                // A thrown exception always becomes RESULT_FAIL, and the exception is stored in
                // the session for the caller to read.
                ret = RESULT_FAIL;
            }

            // the result is delivered through a follow-up event
            AppManager.pushEvent(new Event(EVT_LOGIC_FINISH, ret, 0));
        } else if(evt.evt == EVT_LOGIC_FINISH) {
            // The result code comes back in the key field of the follow-up event.
            setResult(evt.key);
        }
    }

}
