/* Stand-in for the phone runtime: the answer of the billing service. */
package jp.co.ixvano.star.payment;

public class ResultData {
    public int code;
    public String[] order_no;

    ResultData(int code, String[] orderNo) {
        this.code = code;
        this.order_no = orderNo;
    }
}
