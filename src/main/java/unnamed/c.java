/*
 * Abstract base with two Runnable-taking methods and one boolean query, all left to subclasses.
 */
package unnamed;

public abstract class c {

    public abstract void a(Runnable runnable);

    public abstract void b(Runnable runnable);

    public abstract boolean b();
}
