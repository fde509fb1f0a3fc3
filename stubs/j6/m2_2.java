// Stand-in for a Google measurement internal (not served): the flag registry.
package j6;

public class m2_2 {
}
