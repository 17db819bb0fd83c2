/*
 * Subclass of ah whose d calls ah's d, then decrements the argument's i.
 */
package unnamed;

public class aj extends ah {

    public aj(ai pools) {
        super(pools);
    }

    @Override
    public void d(an var) {
        super.d(var);
        var.i--;
    }

}
