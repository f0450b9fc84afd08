/* Stand-in for the phone runtime: an error of the billing service. */
package jp.co.ixvano.star.payment;

public class PaymentException extends Exception {
    public PaymentException(String message) {
        super(message);
    }
}
