package com.zentaria.istudy.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class DESToolTest {

    @Test
    public void encryptedTextDecryptsBackToItself() {
        String plain = "method=UserLoginIn&empno=1001&pwd=天天向上";
        String sealed = DESTool.encrypt(plain);
        assertNotEquals(plain, sealed);
        assertEquals(plain, DESTool.decrypt(sealed));
    }
}
