// Replacement of the app's backend (stub server): stand-in of the SMS gateway. It makes a random 6-digit
// code per mobile, keeps the last one, checks it, and prints "SMS <mobile> <code>" to stdout.
package com.belvono.stubserver;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public final class Sms {
    private final Map<String, String> codes = new HashMap<String, String>();
    private final SecureRandom random = new SecureRandom();

    public synchronized String send(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        System.out.println("SMS " + mobile + " " + code);
        System.out.flush();
        return code;
    }

    /** True when the code is the last one sent to the mobile. */
    public synchronized boolean check(String mobile, String code) {
        String last = codes.get(mobile);
        return last != null && code != null && last.equals(code.trim());
    }

    /** Forgets the mobile's code once it has been used. */
    public synchronized void consume(String mobile) {
        codes.remove(mobile);
    }

    public synchronized String last(String mobile) {
        return codes.get(mobile);
    }
}
