#!/usr/bin/env bash
# Test-only TLS material for the local HTTPS server (phase generate-test-resources):
# a self-signed certificate for the app's hard-coded host names, a trust store
# holding it, and a hosts file mapping those names to 127.0.0.1
# (used through -Djdk.net.hosts.file / -Djavax.net.ssl.trustStore in surefire's argLine).
set -euo pipefail
DIR=${1:?output dir}
IP=${2:-127.0.0.1}
# every host the app calls (shared/JOBS.md); the stand-in server answers them all by path
HOSTS=(api.counsellor-portal.example api.studyabroad-portal.example api.leads-portal.example
  api.brightpath.example api.counsellor.example api.counsel-service.example
  api.consultancy-service.example api.agency-portal.example api.coursefinder.example
  api.upload-portal.example api.studyabroad.example api.quizhost.example
  api.counselling-portal.example api.quizservice.example api.quizrewards.example
  api.quizapp.example api.edu-portal.example api.counsel-portal.example smsmaa.com)
PASS=changeit
mkdir -p "$DIR"
if [ ! -f "$DIR/server.p12" ] || [ "$(cat "$DIR/hosts.list" 2>/dev/null)" != "${HOSTS[*]}" ]; then
  rm -f "$DIR/server.p12"
  san=$(printf 'dns:%s,' "${HOSTS[@]}")ip:$IP
  keytool -genkeypair -noprompt -alias server -keyalg RSA -keysize 2048 -validity 3650 \
    -dname "CN=${HOSTS[0]}" -ext "SAN=$san" \
    -keystore "$DIR/server.p12" -storetype PKCS12 -storepass "$PASS" -keypass "$PASS"
  keytool -exportcert -rfc -alias server -keystore "$DIR/server.p12" -storepass "$PASS" -file "$DIR/server.crt"
  rm -f "$DIR/truststore.p12"
  keytool -importcert -noprompt -alias server -file "$DIR/server.crt" \
    -keystore "$DIR/truststore.p12" -storetype PKCS12 -storepass "$PASS"
  echo "${HOSTS[*]}" > "$DIR/hosts.list"
fi
{
  echo "127.0.0.1 localhost $(hostname)"
  for h in "${HOSTS[@]}"; do echo "$IP $h"; done
} > "$DIR/hosts"
