// Stand-in for the media library's metadata decoder factory (not in this project). The default
// one supports "application/id3" and hands each sample's bytes on as one item.
package com.google.android.a.f;

import com.google.android.a.j_2;

public interface d {

  d a = new d() {
    @Override
    public boolean a(j_2 format) {
      return "application/id3".equals(format.e);
    }

    @Override
    public b_2 b(j_2 format) {
      return buffer -> {
        byte[] data = new byte[buffer.b.remaining()];
        buffer.b.get(data);
        return new a_2(data);
      };
    }
  };

  /** Whether this factory has a decoder for format. */
  boolean a(j_2 format);

  /** Creates a decoder for format. */
  b_2 b(j_2 format);
}
