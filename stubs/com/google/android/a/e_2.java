// Stand-in for the media library's playback exception (not in this project).
package com.google.android.a;

public final class e_2 extends Exception {

  /** Index of the renderer that failed. */
  public final int a;

  private e_2(Exception cause, int rendererIndex) {
    super(cause);
    this.a = rendererIndex;
  }

  /**
   * Unlike the library's factory, records only the renderer index and no exception type.
   */
  public static e_2 a(Exception cause, int rendererIndex) {
    return new e_2(cause, rendererIndex);
  }
}
