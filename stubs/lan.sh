#!/bin/sh
# Stand-in for the phone's Wi-Fi. The phone and the PC both listen on one UDP port, so each needs
# an address of its own: as root (iproute2), this makes two network namespaces joined by a veth
# pair on 10.213.7.0/24, the PC at .1 and the phone at .2 with its default route on that link
# (so the auto-connect broadcast reaches only the stand-in PC). It starts stubs/PcServer.java in
# one and the phone shell (stubs/phone.sh) in the other, and removes both when the shell ends.
# Build first: mvn test-compile.
cd "$(dirname "$0")/.." || exit 1
NET=10.213.7
PCPID=
cleanup() {
	[ -n "$PCPID" ] && kill "$PCPID" 2>/dev/null
	ip netns del w8c-phone 2>/dev/null
	ip netns del w8c-pc 2>/dev/null
}
trap cleanup EXIT
trap 'exit 130' INT TERM
cleanup
set -e
ip netns add w8c-phone
ip netns add w8c-pc
ip link add w8c-phone0 type veth peer name w8c-pc0
ip link set w8c-phone0 netns w8c-phone
ip link set w8c-pc0 netns w8c-pc
ip -n w8c-phone addr add $NET.2/24 dev w8c-phone0
ip -n w8c-pc addr add $NET.1/24 dev w8c-pc0
for ns in w8c-phone w8c-pc; do ip -n $ns link set lo up; done
ip -n w8c-phone link set w8c-phone0 up
ip -n w8c-pc link set w8c-pc0 up
ip -n w8c-phone route add default dev w8c-phone0
echo "lan: the PC is at $NET.1, the phone at $NET.2"
ip netns exec w8c-pc java -cp target/classes stubs/PcServer.java &
PCPID=$!
sleep 2
set +e
ip netns exec w8c-phone stubs/phone.sh
