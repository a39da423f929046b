#!/bin/sh
# Machine set-up for building and testing the app (run as root, from .ci/run or by hand).
# 1. Installs Debian's aapt and android-framework-res when missing (aapt makes R and the resource apk).
# 2. Maps the app's six fixed backend hosts to 127.0.0.1 in /etc/hosts when missing. That line is the
#    setting that points the app's fixed http://<host>/PelraZo/api/index.php/... URLs at this machine,
#    where the stand-in backend (stubs/server) listens on port 80.
set -e
if ! command -v aapt >/dev/null 2>&1 || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update
  DEBIAN_FRONTEND=noninteractive apt-get install -y aapt android-framework-res
fi
HOSTS="server.example api.example g.server.example api.swapservice.example g.swapapp.example app-server.example"
for h in $HOSTS; do
  if ! grep -Eq "^127\.0\.0\.1[[:space:]].*[[:space:]]$h([[:space:]]|\$)" /etc/hosts; then
    echo "127.0.0.1 $h" >> /etc/hosts
  fi
done
