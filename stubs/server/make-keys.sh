#!/bin/sh
# Makes the TLS files of the backend stand-in (stubs/server): server.jks, the server's key and
# certificate for the https host names the code uses, and truststore.jks, that certificate for the
# app's JVM (-Djavax.net.ssl.trustStore). Password changeit for both.
set -e
cd "$(dirname "$0")"
rm -f server.jks truststore.jks backend.cer
keytool -genkeypair -keystore server.jks -storetype JKS -storepass changeit -keypass changeit \
    -alias backend -keyalg RSA -keysize 2048 -validity 36500 -dname CN=backend \
    -ext SAN=dns:comments.example,dns:api.example,dns:app-server.example,dns:api.server.example,dns:api.videoapp.example,dns:collection-api.example,dns:video-portal.example,dns:videoapp.example,dns:localhost
keytool -exportcert -keystore server.jks -storepass changeit -alias backend -file backend.cer
keytool -importcert -noprompt -keystore truststore.jks -storetype JKS -storepass changeit \
    -alias backend -file backend.cer
rm -f backend.cer
