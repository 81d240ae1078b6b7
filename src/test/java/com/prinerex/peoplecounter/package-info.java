// The JDK's TLS reaches the update-check stand-in only with Conscrypt off.
@ConscryptMode(ConscryptMode.Mode.OFF)
package com.prinerex.peoplecounter;

import org.robolectric.annotation.ConscryptMode;
