// Stand-in for the media library's metadata input buffer (not in this project).
package com.google.android.a.f;

import com.google.android.a.b.a;

public final class e extends a {

  /** Subsample offset of the sample's format. */
  public long d;
}
