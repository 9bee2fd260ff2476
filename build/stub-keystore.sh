#!/usr/bin/env bash
# One certificate for every host in stubs/servers/hosts, for the stand-in servers (stubs/servers)
# and for the JVMs that reach them (surefire's argLine trusts it).
set -euo pipefail
cd "$(dirname "$0")/.."
ks=target/stubs.jks
[ -f "$ks" ] && exit 0
mkdir -p target
san=$(tr ' ' '\n' < stubs/servers/hosts | grep '\.example$' | sed 's/^/dns:/' | paste -sd, -)
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub \
  -ext "SAN=$san" -keystore "$ks" -storepass stubpass -keypass stubpass >/dev/null 2>&1
