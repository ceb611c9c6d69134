package info.belmeza.novice.eventbus;

/**
 * The number of positions a company's recruiting tab has just loaded, posted with event 92.
 */
public class JobNum {
    private int num;

    public JobNum(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}
