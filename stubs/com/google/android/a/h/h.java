// Stand-in for the media library's subtitle input buffer (not in this project): ordered by time,
// then by creation, so that inputs with the same time stay apart.
package com.google.android.a.h;

import com.google.android.a.b.a;

public class h extends a implements Comparable<h> {

  private static int created;
  private final int order = created++;

  @Override
  public int compareTo(h other) {
    int byTime = Long.compare(c, other.c);
    return byTime != 0 ? byTime : Integer.compare(order, other.order);
  }
}
