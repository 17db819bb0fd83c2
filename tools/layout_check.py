#!/usr/bin/env python3
"""Lists layouts whose views lose their room or their place (screens usable on a 360 x 740 dp phone).

Finds: a LinearLayout with two or more children and no orientation (it lays them out in one row); in a
LinearLayout, a child that fills the layout's direction (match_parent, or a plain View at wrap_content, which
takes all the room it is offered) ahead of others, which get 0 px; three or more
children of a FrameLayout, RelativeLayout or ConstraintLayout that have no place of their own (they lie on each other).
Usage: tools/layout_check.py [layout files or folders]   (default src/main/res/layout*)
"""
import glob
import os
import sys
import xml.etree.ElementTree as ET

A = '{http://schemas.android.com/apk/res/android}'
APP = '{http://schemas.android.com/apk/res-auto}'
LINEAR = ('LinearLayout', 'TableLayout', 'TableRow')
PLACED = {
    'FrameLayout': lambda c: c.get(A + 'layout_gravity'),
    'RelativeLayout': lambda c: any(k.startswith(A + 'layout_') and k not in (A + 'layout_width', A + 'layout_height')
                                    and not k.startswith(A + 'layout_margin') for k in c.attrib),
    'ConstraintLayout': lambda c: any(k.startswith(APP + 'layout_constraint') for k in c.attrib),
}


def kind(tag):
    return tag.rsplit('.', 1)[-1]


def shown(c):
    return c.get(A + 'visibility') not in ('gone', 'invisible') and kind(c.tag) not in ('include', 'merge', 'requestFocus')


def check(path):
    faults = []
    for parent in ET.parse(path).iter():
        k, children = kind(parent.tag), [c for c in parent if kind(c.tag) not in ('requestFocus',)]
        if k in LINEAR:
            orientation = parent.get(A + 'orientation') or ('vertical' if k == 'TableLayout' else None)
            if k == 'LinearLayout' and orientation is None and len(children) > 1:
                faults.append('%s %s: %d children, no orientation' % (k, parent.get(A + 'id', ''), len(children)))
            size = A + ('layout_height' if orientation == 'vertical' else 'layout_width')
            for i, c in enumerate(children[:-1]):
                fills = c.get(size) in ('match_parent', 'fill_parent') or (kind(c.tag) == 'View' and c.get(size) == 'wrap_content')
                if fills and not c.get(A + 'layout_weight') \
                        and any(shown(n) for n in children[i + 1:]):
                    faults.append('%s %s: child %s fills it ahead of %d others' % (
                        k, parent.get(A + 'id', ''), c.get(A + 'id', kind(c.tag)), len(children) - i - 1))
        for name, placed in PLACED.items():
            if k == name or k.endswith(name):
                loose = [c for c in children if shown(c) and not placed(c)]
                if len(loose) >= 3:
                    faults.append('%s %s: %d children with no place: %s' % (
                        k, parent.get(A + 'id', ''), len(loose), ' '.join(c.get(A + 'id', kind(c.tag)) for c in loose)))
    return faults


def main(args):
    paths = []
    for a in args or glob.glob('src/main/res/layout*'):
        paths += sorted(glob.glob(os.path.join(a, '*.xml'))) if os.path.isdir(a) else [a]
    count = 0
    for p in paths:
        for f in check(p):
            print('%s: %s' % (p, f))
            count += 1
    print('%d faults in %d layouts' % (count, len(paths)), file=sys.stderr)
    return 1 if count else 0


if __name__ == '__main__':
    sys.exit(main(sys.argv[1:]))
