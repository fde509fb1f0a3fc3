// Stand-in for a Google measurement internal (not served): the flag holder.
package j6;

public class n2_2 {
    public static final m2_2 b = new m2_2();
}
