/* Stand-in for the phone runtime: the billing service; nothing is bought here, so it answers unpaid. */
package jp.co.ixvano.star.payment;

import java.io.IOException;

import com.ixvano.ui.Launcher;

/*
 * getOrderNo gives an order number (code 0); check answers code 0 with the paid orders, none
 * (code 1) while unpaid; the purchase page is only asked for (Launcher.asked) and buys nothing.
 * Only a test's own call of setPaid makes the item paid.
 */
public class Payment {
    private static boolean paid;

    public static void setPaid(boolean p) {
        paid = p;
    }

    public static ResultData getOrderNo(long contentsId, int itemId, int price, String name, String option)
            throws IOException, PaymentException {
        return new ResultData(0, new String[] { contentsId + "-" + itemId });
    }

    public static ResultData check(long contentsId, int itemId) throws IOException, PaymentException {
        return paid ? new ResultData(0, new String[] { contentsId + "-" + itemId }) : new ResultData(1, new String[0]);
    }

    public static void openConfirmation(String orderNo) {
        Launcher.ask("payment " + orderNo);
    }
}
