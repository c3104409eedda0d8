// Stand-in for the Cast library's Logger (readable copy of h6.b_2).
package logging;

public class CastLog extends h6.b_2 {
    public CastLog(String tag) {
        super(tag);
    }
}
