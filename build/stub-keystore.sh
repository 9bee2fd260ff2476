#!/usr/bin/env bash
# One certificate for every host in stubs/servers/hosts, for the stand-in servers (stubs/servers)
# and for the JVMs that reach them (surefire's argLine trusts it); and target/stub-hosts, the hosts
# mapped to a loopback address of this checkout's own, so that checkouts tested at once do not meet.
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target
n=$(printf '%s' "$PWD" | cksum | cut -d' ' -f1)
sed "s/^127\.0\.0\.1/127.0.$((n / 250 % 250 + 1)).$((n % 250 + 1))/" stubs/servers/hosts > target/stub-hosts
ks=target/stubs.jks
[ -f "$ks" ] && exit 0
san=$(tr ' ' '\n' < stubs/servers/hosts | grep '\.example$' | sed 's/^/dns:/' | paste -sd, -)
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub \
  -ext "SAN=$san" -keystore "$ks" -storepass stubpass -keypass stubpass >/dev/null 2>&1
