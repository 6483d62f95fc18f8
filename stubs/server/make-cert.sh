#!/bin/sh
# Makes the TLS key and certificate of the stub server (stubs/server), if missing:
#   target/stub-tls/server.p12  key + self-signed certificate whose SAN lists every host of
#                               stubs/server/hosts (loaded by stubserver.StubServer)
#   target/stub-tls/trust.p12   trust store holding just that certificate (for the test JVM:
#                               -Djavax.net.ssl.trustStore=target/stub-tls/trust.p12)
# Both use the password below. Needs the JDK's keytool. Run from anywhere.
set -e
cd "$(dirname "$0")/../.."
PASS=stubpass
DIR=target/stub-tls
HOSTS=stubs/server/hosts
if [ -f "$DIR/server.p12" ] && [ -f "$DIR/trust.p12" ] && [ ! "$HOSTS" -nt "$DIR/server.p12" ]; then
    exit 0
fi
mkdir -p "$DIR"
rm -f "$DIR/server.p12" "$DIR/trust.p12" "$DIR/server.crt"
SAN=$(awk '!/^#/ && NF >= 2 { for (i = 2; i <= NF; i++) printf "%sdns:%s", (n++ ? "," : ""), $i }' "$HOSTS")
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 \
    -dname "CN=stub server, O=stubs" -ext "SAN=$SAN" -ext "EKU=serverAuth" \
    -storetype PKCS12 -keystore "$DIR/server.p12" -storepass "$PASS" -keypass "$PASS"
keytool -exportcert -rfc -alias stub -keystore "$DIR/server.p12" -storepass "$PASS" -file "$DIR/server.crt"
keytool -importcert -noprompt -alias stub -file "$DIR/server.crt" \
    -storetype PKCS12 -keystore "$DIR/trust.p12" -storepass "$PASS"
