/*
 * Pairs a result string with an int praise_times count, both stored as given; the empty
 * constructor leaves result null and praise_times 0.
 */
package tradition.chinese.medicine.entity;

public class PraiseTimes {
    private String result;
    /**
     * As an int, the count can hold at most 2147483647, and nothing here stops it from being
     * negative or from wrapping when a caller adds to it.
     */
    private int praise_times;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getPraise_times() {
        return praise_times;
    }

    public void setPraise_times(int praise_times) {
        this.praise_times = praise_times;
    }

    public PraiseTimes(String result,int praise_times){
        this.result=result;
        this.praise_times=praise_times;
    }
    public PraiseTimes(){

    }

}
