#!/bin/sh
# Stand-in for the product's discovery script (see README): the file given names the servers to
# discover, one a line. Exits 0 when every one is a server of the stand-in data centre
# (/opt/sun/n1gc/etc/stubs/servers), 2 when some are not, 1 when the file names none.
servers=/opt/sun/n1gc/etc/stubs/servers
[ -s "$1" ] || { echo "no servers to discover in '$1'" >&2; exit 1; }
missing=0
for server in $(cat "$1"); do
    if grep -qx "$server" $servers; then
        echo "discovered $server"
    else
        echo "server $server not found" >&2
        missing=1
    fi
done
[ $missing = 0 ] || exit 2
