#!/bin/sh
# Makes a self-signed certificate for the https stand-in hosts (catalog-host.example, cache.example,
# media-portal.example, api.qrserver.com, TMDB's two hosts):
# stubs/stub-keystore.p12 for StubServers (-Dstubs.keystore) and stubs/stub-truststore.p12 for the
# JVM under test (-Djavax.net.ssl.trustStore=stubs/stub-truststore.p12 -Djavax.net.ssl.trustStorePassword=changeit).
cd "$(dirname "$0")"
rm -f stub-keystore.p12 stub-truststore.p12 stub.cer
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub.example \
  -ext SAN=dns:catalog-host.example,dns:cache.example,dns:media-portal.example,dns:catalog-backend.example,dns:api.qrserver.com,dns:localhost,dns:api.themoviedb.org,dns:image.tmdb.org \
  -storetype PKCS12 -keystore stub-keystore.p12 -storepass changeit -keypass changeit
keytool -exportcert -alias stub -keystore stub-keystore.p12 -storepass changeit -file stub.cer
keytool -importcert -noprompt -alias stub -file stub.cer -storetype PKCS12 -keystore stub-truststore.p12 -storepass changeit
