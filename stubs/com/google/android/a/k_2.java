// Stand-in for the media library's format holder (not in this project).
package com.google.android.a;

public final class k_2 {

  public j_2 a;
}
