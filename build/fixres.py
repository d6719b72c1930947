#!/usr/bin/env python3
"""Rewrites resources so that Debian's aapt (framework API 29) takes them.

fixres.py DIR            every DIR/*/res of the unpacked AARs, in place
fixres.py --app SRC DST  the app's res SRC copied to DST: res/navigation staged as res/xml, and
                         every @+id declared in one values file for forward references
"""
import os, re, shutil, sys

NEWER = re.compile(r'-v(\d+)$')
ANDROID_ATTR_FORMAT = re.compile(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"')


def drop_newer_dirs(res):
    for d in os.listdir(res):
        m = NEWER.search(d)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(res, d))


def fix_values(res):
    macros, fractions = {}, set()
    for d in os.listdir(res):
        if not d.startswith('values'):
            continue
        for f in os.listdir(os.path.join(res, d)):
            p = os.path.join(res, d, f)
            text = open(p, encoding='utf-8').read()
            for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                macros[name] = value.strip()
            fractions.update(re.findall(r'<dimen name="([^"]+)">[0-9.]+%</dimen>', text))
    for root, _, files in os.walk(res):
        for f in files:
            if not f.endswith('.xml'):
                continue
            p = os.path.join(root, f)
            text = open(p, encoding='utf-8').read()
            new = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', text)
            new = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), new)
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
            new = re.sub(r'<id name="([^"]+)">[^<]*</id>', r'<item type="id" name="\1"/>', new)
            new = ANDROID_ATTR_FORMAT.sub(r'\1', new)
            new = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', new)
            new = re.sub(r'<dimen name="([^"]+)">([0-9.]+)%</dimen>',
                         r'<item name="\1" type="fraction">\2%</item>', new)
            new = re.sub(r'@dimen/([A-Za-z0-9_]+)', lambda m: '@fraction/' + m.group(1) if m.group(1) in fractions else m.group(0), new)
            new = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', new)
            new = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', '', new)
            new = re.sub(r'\s+android:lStar="[^"]*"', '', new)
            if new != text:
                open(p, 'w', encoding='utf-8').write(new)


def declare_ids(res):
    ids = set()
    for root, _, files in os.walk(res):
        for f in files:
            if f.endswith('.xml'):
                ids.update(re.findall(r'"@\+id/([A-Za-z0-9_]+)"', open(os.path.join(root, f), encoding='utf-8').read()))
    os.makedirs(os.path.join(res, 'values'), exist_ok=True)
    with open(os.path.join(res, 'values', 'zz_declared_ids.xml'), 'w', encoding='utf-8') as out:
        out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for i in sorted(ids):
            out.write(f'    <item type="id" name="{i}"/>\n')
        out.write('</resources>\n')


def fix_library(res):
    drop_newer_dirs(res)
    declare_ids(res)
    fix_values(res)


def stage_app(src, dst):
    if os.path.exists(dst):
        shutil.rmtree(dst)
    os.makedirs(dst)
    if os.path.isdir(src):
        for d in os.listdir(src):
            target = os.path.join(dst, 'xml' if d == 'navigation' else d)
            shutil.copytree(os.path.join(src, d), target, dirs_exist_ok=True)
    for root, _, files in os.walk(dst):
        for f in files:
            if f.endswith('.xml'):
                p = os.path.join(root, f)
                text = open(p, encoding='utf-8').read()
                new = text.replace('@navigation/', '@xml/')
                if new != text:
                    open(p, 'w', encoding='utf-8').write(new)
    declare_ids(dst)
    fix_values(dst)





def alias_lstar(gen):
    """Library classes read R.styleable.X_android_lStar, dropped with android:lStar: point it at X_lStar."""
    for root, _, files in os.walk(gen):
        for f in files:
            if f == 'R.java':
                p = os.path.join(root, f)
                text = open(p, encoding='utf-8').read()
                def add(m):
                    name = m.group(2)
                    if re.search(rf'\b{name}_android_lStar\s*=', text):
                        return m.group(0)
                    return m.group(0) + f'\n{m.group(1)}public static final int {name}_android_lStar={m.group(3)};'
                new = re.sub(r'( *)public static (?:final )?int (\w+)_lStar\s*=\s*(\d+);', add, text)
                if new != text:
                    open(p, 'w', encoding='utf-8').write(new)


if __name__ == '__main__':
    if sys.argv[1] == '--app':
        stage_app(sys.argv[2], sys.argv[3])
    elif sys.argv[1] == '--alias-lstar':
        alias_lstar(sys.argv[2])
    else:
        for name in sorted(os.listdir(sys.argv[1])):
            res = os.path.join(sys.argv[1], name, 'res')
            if os.path.isdir(res):
                fix_library(res)
