// Stand-in for the media library's subtitle output buffer (not in this project).
package com.google.android.a.h;

import com.google.android.a.b.a;

public abstract class i extends a {

  public d_2 d;

  @Override
  public void a() {
    super.a();
    d = null;
  }

  /** Sets the time and the subtitle; the subsample offset is not kept. */
  public void a(long timeUs, d_2 subtitle, long subsampleOffsetUs) {
    c = timeUs;
    d = subtitle;
  }

  /** Hands the buffer back to the decoder that owns it. */
  public abstract void d();
}
