/*
 * Holds two am.b instances, each created with 256, and a 32-slot array of an.
 */
package unnamed;

public class ai {
    am.a<ah> a = new am.b<>(256);
    am.a<an> b = new am.b<>(256);
    an[] c = new an[32];
}
