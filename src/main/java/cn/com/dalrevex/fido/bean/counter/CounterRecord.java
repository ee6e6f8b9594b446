package cn.com.dalrevex.fido.bean.counter;

/**
 * The signature counter of one key (aaid, key ID, user name); a new record starts at 1, the
 * counter its registration reports.
 */
public class CounterRecord {
    private final String aaid;
    private final String keyID;
    private final String userName;
    private int counter = 1;

    public CounterRecord(String aaid, String keyID, String userName) {
        this.aaid = aaid;
        this.keyID = keyID;
        this.userName = userName;
    }

    public String getAaid() { return aaid; }
    public String getKeyID() { return keyID; }
    public String getUserName() { return userName; }
    public int getCounter() { return counter; }
    public void setCounter(int counter) { this.counter = counter; }
}
