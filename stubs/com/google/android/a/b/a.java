// Stand-in for the media library's decoder buffer (not in this project): flags, a time and data.
package com.google.android.a.b;

import java.nio.ByteBuffer;

public class a {

  /** Flags: 4 end of stream, g decode-only. */
  public int a;
  public ByteBuffer b;
  public long c;

  public static final int g = 0x80000000;

  public void a() {
    a = 0;
    if (b != null) {
      b.clear();
    }
  }

  public final void b(int flag) {
    a |= flag;
  }

  public final boolean c() {
    return (a & 4) != 0;
  }

  public final boolean b_() {
    return (a & g) != 0;
  }

  /** Makes the data that was written readable. */
  public final void h() {
    b.flip();
  }
}
