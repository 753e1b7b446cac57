/*
 * Keystream cipher built from three shift registers that rewrites bytes in place. SetKey seeds the
 * registers from the key bytes, and each TransformByte call clocks them eight times to make one
 * keystream byte, which is XORed into the data. The registers are the only shared state, so
 * undoing a transform needs a fresh object with the same key, fed the bytes in the same order.
 */
package com.gartaro.arcolis.aracrypt;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.StandardCharsets;

public class ARACrypt
{    
    private String m_csKey = "";
    private long m_LFSR_A = 0x13579BDF;
    private long m_LFSR_B = 0x2468ACE0;
    private long m_LFSR_C = 0xFDB97531;
    /**
     * Masks are XORed into a register before shifting when its low bit is 1; Rot1 then sets the
     * top bits, while Rot0 clears them when the low bit was 0.
     */
    private final long m_Mask_A = 0x80000062; 
    private final long m_Mask_B = 0x40000020; 
    private final long m_Mask_C = 0x10000002; 
    private final long m_Rot0_A = 0x7FFFFFFF;
    private final long m_Rot0_B = 0x3FFFFFFF; 
    private final long m_Rot0_C = 0x0FFFFFFF; 
    private final long m_Rot1_A = 0x80000000; 
    private final long m_Rot1_B = 0xC0000000; 
    private final long m_Rot1_C = 0xF0000000; 
      

    
    public ARACrypt(String csKey)
    {
        SetKey(csKey);
    }
    
    void SetKey(String csKey)
    {
        Charset charset = Charset.forName("ISO-8859-1");
        CharsetEncoder encoder = charset.newEncoder();
        
        m_csKey = new String(csKey);
        String csData;
    	if (m_csKey.length() == 0) 
        {
            return; // an empty key keeps the registers' default seeds
        }
        else
        	csData = m_csKey;
        

        // Repeat the key until it holds the 12 bytes needed to seed the three registers
        int i = 0;
        while (csData.length() < 12)
        {
            // Appending from the front cycles the key, so "abc" becomes "abcabcabcabc"; longer
            // keys are kept whole and only their first 12 bytes are read.
            csData += csData.charAt(i);
            i++;
        }


        CharBuffer charBuffer = CharBuffer.wrap(csData);
        ByteBuffer byteBuffer;
		try 
		{
			// A key beyond Latin-1 is taken as UTF-8, so it still seeds the registers.
			byteBuffer = encoder.canEncode(charBuffer) ? encoder.encode(charBuffer) : ByteBuffer.wrap(csData.getBytes(StandardCharsets.UTF_8));

			// Bytes 0-3 feed A, 4-7 feed B and 8-11 feed C, each shifted in at the low end, first
			// byte most significant.
			for (i=0; i<4; i++)
			{
	            m_LFSR_A <<= 8;           
	            m_LFSR_A |= ((long)byteBuffer.get(i+0));

	            m_LFSR_B <<= 8;
	            m_LFSR_B |= ((long)(byteBuffer.get(i+4)));

	            m_LFSR_C <<= 8;
	            m_LFSR_C |= ((long)(byteBuffer.get(i+8)));
			}
		} catch (CharacterCodingException e)
		{
			// An encoding failure leaves the registers with the values they held before this call.
			e.printStackTrace();
		}

        
        // A zero register would only ever shift in zeros, so it gets its default seed back.
        if (0 == m_LFSR_A) m_LFSR_A = 0x13579BDF;
        if (0 == m_LFSR_B) m_LFSR_B = 0x2468ACE0;
        if (0 == m_LFSR_C) m_LFSR_C = 0xFDB97531;
    }

    
    void GetKey(String csKey)
    {
        csKey = m_csKey;
    }
    
    private byte TransformByte(byte iByte)
    {
        long C = m_LFSR_C & 0x01;
        long B = m_LFSR_B & 0x01;
        byte crypto = 0;

        int loop;
        for (loop=0; loop<8; loop++)
        {
            // Each clock steps A, and A's low bit chooses whether B or C steps; the other keeps
            // its last bit, which is why B and C start from the current low bits.
            if ((m_LFSR_A & 0x01) != 0)
            {
                m_LFSR_A = ((m_LFSR_A ^ m_Mask_A) >> 1) | m_Rot1_A;
            
                if ((m_LFSR_B & 0x01) != 0)
                {
                    m_LFSR_B = ((m_LFSR_B ^ m_Mask_B) >> 1) | m_Rot1_B;

                    B = 0x01;
                }
                else
                {
                    m_LFSR_B = (m_LFSR_B >> 1) & m_Rot0_B;
                    B = 0x00;
                }
            }
            else
            {
                m_LFSR_A = (m_LFSR_A >> 1) & m_Rot0_A;
            
                if ((m_LFSR_C & 0x01) != 0)
                {
                    m_LFSR_C = ((m_LFSR_C ^ m_Mask_C) >> 1) | m_Rot1_C;
                    C = 0x01;
                }
                else
                {
                    m_LFSR_C = (m_LFSR_C >> 1) & m_Rot0_C;
                    C = 0x00;
                }
            }

            // Bits are packed most significant first, so the first clock's bit becomes bit 7.
            crypto = (byte)((crypto << 1) | (B ^ C));
        }

        // If the input equals the keystream byte, say 0x41, the zero result is turned back into
        // 0x41 below, and transforming 0x41 again with the same keystream gives the same 0x41.
        iByte = (byte)(iByte ^ crypto);

        if (iByte == 0) return (byte)(iByte ^ crypto); // leave the byte unchanged rather than output a zero
        
        return iByte;
    }

	
    
    public boolean TransformString(byte[] bytes, int iLen)
    {
        int i;
        
        // These rejections return false before any register is clocked, so the keystream position
        // does not move.
        if (bytes == null) return false;
        if (iLen <= 0) return false;
        if (bytes.length < iLen) return false;
            
        // The registers carry over between calls, so transforming a buffer in two calls gives the
        // same bytes as one call.
        for (i=0; i<iLen; i++)
        {
            bytes[i] = TransformByte(bytes[i]);
        }

        return true;
    }

}
