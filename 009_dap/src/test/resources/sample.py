class Box:
    def __init__(self):
        self._secret = 7
        self.size = 3


def main():
    nums = [1, 2, 3]
    pair = ("a", 2)
    box = Box()
    total = sum(nums)
    print("total", total)
    return total


main()
