/*
 * Holds an immutable width and height pair, defaulting to 1 by 1, whose toString gives values such
 * as "1.0x1.0".
 */
package unnamed;

public class Scale {
  private final float width;
  private final float height;

  public Scale(float width, float height) {
    this.width = width;
    this.height = height;
  }

  public Scale() {
    this(1f, 1f);
  }

  public float getWidth() {
    return width;
  }

  public float getHeight() {
    return height;
  }

  @Override public String toString() {
    return getWidth() + "x" + getHeight();
  }
}
