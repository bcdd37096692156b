/*
 * Codes 0 to 8 named in 6 dB steps from none to 48 dB; they are not static, so reading them
 * requires a PF_K instance.
 */
package com.jalvavia.main;

public class PF_K {

    public final int PFK_NONE  = 0x00;
    public final int PFK_6db   = 0x01;
    public final int PFK_12db  = 0x02;
    public final int PFK_18db  = 0x03;
    public final int PFK_24db  = 0x04;
    public final int PFK_30db  = 0x05;
    public final int PFK_36db  = 0x06;
    public final int PFK_42db  = 0x07;
    public final int PFK_48db  = 0x08;

}
