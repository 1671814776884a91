/*
 * Fixed integer ids for data-binding variables, with _all as zero.
 */
package jallelio.activity;

public class BR {
  public static final int _all = 0;

  public static final int catalog = 1;

  public static final int event = 2;

  public static final int fragment = 3;

  public static final int model = 4;

  public static final int mv = 5;

  public static final int placeholder = 6;
}
