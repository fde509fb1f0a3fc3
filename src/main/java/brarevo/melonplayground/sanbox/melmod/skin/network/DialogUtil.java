/*
 * Builds a compact signed JWT whose subject is the given action and whose issuer is the app's
 * package name. It expires 120,000 ms, that is two minutes, after creation, and is signed with the
 * given key.
 */
package brarevo.melonplayground.sanbox.melmod.skin.network;

import io.jsonwebtoken.JwtBuilder;
import io.jsonwebtoken.Jwts;

import java.util.Date;

import javax.crypto.SecretKey;

import brarevo.melonplayground.sanbox.melmod.skin.App;

public class DialogUtil {

    public static String createToken(SecretKey key, String action) {
        final JwtBuilder jwtBuilder = Jwts.builder()
                .setSubject(action)
                .setIssuer(App.instance.getPackageName());

        return jwtBuilder
                .setExpiration(new Date(System.currentTimeMillis() + 120_000L))
                .signWith(key)
                .compact();
    }
}
