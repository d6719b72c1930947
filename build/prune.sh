#!/usr/bin/env bash
# Developer tool: brings files back into the build and keeps build/excluded.txt true.
#   build/prune.sh [PATH_PREFIX...]
# Takes the files under the given prefixes (all when none is given) out of build/excluded.txt,
# then compiles; each file the compilers report errors in goes back on the list with its first
# error as the reason, until the build is clean. Logs go to target/prune-N.log.
set -uo pipefail
cd "$(dirname "$0")/.."
mkdir -p target
if [ $# -gt 0 ]; then
  pattern=$(printf '%s\n' "$@" | sed 's/[.[\*^$/]/\\&/g; s/^/^/' | paste -sd'|' -)
  grep -vE "$pattern" build/excluded.txt > target/excluded.tmp || true
else
  grep '^#' build/excluded.txt > target/excluded.tmp || true
fi
cp target/excluded.tmp build/excluded.txt
for i in $(seq 1 40); do
  if bash build/build.sh main > target/prune-$i.log 2>&1; then
    sort -o build/excluded.txt build/excluded.txt
    echo "clean after $i rounds; $(grep -vc '^#' build/excluded.txt) files excluded"
    exit 0
  fi
  files=$(grep -oE '^(src|stubs)/[^:]+\.(kt|java):[0-9]+(:[0-9]+)?: error' target/prune-$i.log | sed 's/:.*//' | sort -u)
  if [ -z "$files" ]; then
    echo "round $i failed outside the sources:"; tail -20 target/prune-$i.log; exit 1
  fi
  echo "round $i: $(echo "$files" | wc -l) files excluded"
  for f in $files; do
    why=$(grep -m1 -F "$f:" target/prune-$i.log | sed -E 's/^[^ ]+ error: //' | cut -c1-120)
    printf '%s\t%s\n' "$f" "${why:-not compiling yet}" >> build/excluded.txt
  done
done
exit 1
